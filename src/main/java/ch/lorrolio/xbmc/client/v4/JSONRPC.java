/*
 * Finds out which JSON-RPC API version the server speaks by sending JSONRPC.Version and parsing
 * the reply into a Version. Any failure is turned into a ConnectionException or a
 * ResponseException.
 */
package ch.lorrolio.xbmc.client.v4;

import android.util.Log;

import ch.lorrolio.xbmc.client.Version;
import ch.lorrolio.xbmc.client.model.JsonRPCRequest;

import i3.Callback;

import o3.ConnectionException;
import o3.ResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONRPC extends RequestHandler {

    /**
     * Asks the server for its JSON-RPC API version. A null response body is taken as version 4.
     */
    public static Version version(Callback server) throws ConnectionException, ResponseException {
        try {
            String response = null;
            response = execute(server,
                    new JsonRPCRequest("JSONRPC.Version").setParams(new JsonRPCRequest.Params()));
            // A body starting with "<" is markup, not JSON, so it is rejected before the null
            // check and before parsing.
            if(response != null &&  response.startsWith("<")){
                Log.d("MusicPumpXBMC", "Failed to parse xbmc version");
                throw new ResponseException("Failed to connect to XBMC");
            }
            if (response == null) {
                Version version = new Version(4);
                return version;
            }
            try {
                // A missing "result" or unparsable text throws JSONException, which the outer
                // handler below catches and reports as ResponseException.
                JSONObject jsonObject = new JSONObject(response);
                JSONObject jsonResult = jsonObject.getJSONObject("result");
                try {
                    Object value = jsonResult.get("version");
                    // older servers report the version as a single integer
                    if(value instanceof Integer){
                        return new Version(((Integer)value).intValue());
                    } else {
                        // Otherwise, version must be an object with major, minor and patch. For
                        // example, {"major":12,"minor":0,"patch":1} gives Version(12, 0, 1), and a
                        // missing key throws JSONException.
                        JSONObject jsonVersion = jsonResult.getJSONObject("version");
                        {
                            int major = jsonVersion.getInt("major");
                            int minor = jsonVersion.getInt("minor");
                            int patch = jsonVersion.getInt("patch");
                            return new Version(major, minor, patch);
                        }
                    }
                } catch (JSONException je) {
                    Log.d("MusicPumpXBMC", "Failed to parse xbmc version: => fallback to xbmc json api 4 (EDEN)");
                    throw new ResponseException("Failed to connect to XBMC: " + je.getMessage());
                }
            } catch (JSONException je) {
                Log.d("MusicPumpXBMC", "Failed to parse xbmc version: => fallback to xbmc json api 4 (EDEN)");
                throw new ResponseException("Failed to connect to XBMC: " + je.getMessage());
            }
        }  catch (Throwable e) {
            // Connection and response exceptions thrown above pass through unchanged. Anything
            // else, such as a runtime exception from execute, is wrapped with its cause.
            if(e instanceof ConnectionException){
                throw (ConnectionException)e;
            } else if(e instanceof ResponseException){
                throw (ResponseException)e;
            } else {
                throw new ResponseException(e.getMessage(), e);
            }
        }
    }

}
