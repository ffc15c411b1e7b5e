/*
 * Turns a Gson element that may be one number or an array of numbers into a list of Number. A null
 * element, an object or a JSON null all give an empty list. If any array element cannot be read as
 * a number, the whole list is dropped, not just the bad element. getString then yields the first
 * number, or 0.
 */
package ch.lorrolio.xbmc.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class NumberOrList {

    private List<Number> list;


    public NumberOrList(JsonElement je) {
        if (je == null) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
            try {
                if (je.isJsonPrimitive())
                    list.add(je.getAsNumber());
                else if (je.isJsonArray()) {
                    JsonArray ja = je.getAsJsonArray();
                    for (JsonElement element : ja) {
                        list.add(element.getAsNumber());
                    }
                }
            } catch (Throwable t) {
                list = new ArrayList<>();
            }
        }
    }

    /**
     * Returns the first entry, or 0 when the list is empty or its first entry is null; e.g. [3, 7]
     * gives 3 and [] gives 0.
     */
    public Number getString() {
        if (list == null || list.size() <= 0)
            return 0;
        else {
            Number result = list.get(0);
            if (result == null)
                result = 0;
            return result;
        }
    }

    public List<Number> getList() {
        return list;
    }
}
