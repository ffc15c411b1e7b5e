/*
 * Plain generic holder for a JSON-RPC message, with the protocol string, an int number and a
 * params payload whose type is chosen by the T argument.
 */
package ch.lorrolio.xbmc.client.model;

public class JsonRPCEvent<T> {
    private String jsonrpc;

    private int number;

    private T params;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public int getNumber() {
        return number;
    }

    public T getParams() {
        return params;
    }

    public void setJsonrpc(String jsonrpc) {
        this.jsonrpc = jsonrpc;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
