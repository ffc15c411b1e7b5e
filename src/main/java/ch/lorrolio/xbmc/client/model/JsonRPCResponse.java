/*
 * Holds a JSON-RPC reply: the protocol version string, an integer number field and a result whose
 * type T the caller chooses; only getters and setters.
 */
package ch.lorrolio.xbmc.client.model;

/**
 * Generic JSON RPC Response.
 */
public class JsonRPCResponse<T> {
  private String jsonrpc;
  private int number;
  private T result;

  public String getJsonrpc() {
    return jsonrpc;
  }

  public int getNumber() {
    return number;
  }

  public T getResult() {
    return result;
  }

  public void setJsonrpc(String jsonrpc) {
    this.jsonrpc = jsonrpc;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  public void setResult(T result) {
    this.result = result;
  }
}
