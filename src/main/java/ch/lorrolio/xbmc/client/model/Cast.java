/*
 * Represents one cast member as name, role and thumbnail, built from either the v4 or v5 cast
 * object or rebuilt in bulk from a JSON string through the shared Gson instance.
 */
package ch.lorrolio.xbmc.client.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class Cast implements Serializable {
    /**
     * One static Gson instance is reused by every castFromString call.
     */
    private static final Gson gson = new Gson();


    private String name;
    private String role;
    private String thumbnail;

    public Cast(ch.lorrolio.xbmc.client.v4.objects.Cast cast) {
        if (cast != null) {
            setName(cast.getName());
            setRole(cast.getRole());
            setThumbnail(cast.getThumbnail());
        }
    }

    public static List<Cast> castFromString(String serializedCast) {
        // The anonymous TypeToken subclass keeps the List<Cast> element type that erasure would
        // otherwise lose, so Gson creates Cast objects rather than generic maps.
        Type userListType = new TypeToken<List<Cast>>() {
        }.getType();
        return gson.fromJson(serializedCast, userListType);

    }

    public Cast(ch.lorrolio.xbmc.client.v5.objects.Cast cast) {
        if (cast != null) {
            setName(cast.getName());
            setRole(cast.getRole());
            setThumbnail(cast.getThumbnail());
        }
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
