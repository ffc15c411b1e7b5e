/*
 * Adapts two pool objects to the h5.a_2.a_3 interface. Bitmap requests and returns are passed
 * straight to bitmapPool. Int and byte array requests and returns go to arrayPool, but only when
 * one was given.
 */
package app.image.transform;

import android.graphics.Bitmap;

import app.pool2.b_2;
import app.pool2.d_2;

public final class BitmapPoolAdapter implements h5.a_2.a_3 {
    private final d_2 bitmapPool;
    private final b_2 arrayPool;

    public BitmapPoolAdapter(d_2 bitmapPool, b_2 arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public Bitmap a(int width, int height, Bitmap.Config config) {
        return bitmapPool.e(width, height, config);
    }

    @Override
    public int[] b(int size) {
        // With no array pool, arrays are always allocated fresh, and d and f simply drop the
        // arrays handed back.
        if (arrayPool == null) return new int[size];
        return (int[]) arrayPool.e(size, int[].class);
    }

    @Override
    public void c(Bitmap bitmap) {
        bitmapPool.c(bitmap);
    }

    @Override
    public void d(byte[] bytes) {
        if (arrayPool == null) return;
        arrayPool.d(bytes);
    }

    @Override
    public byte[] e(int size) {
        if (arrayPool == null) return new byte[size];
        return (byte[]) arrayPool.e(size, byte[].class);
    }

    @Override
    public void f(int[] ints) {
        if (arrayPool == null) return;
        arrayPool.d(ints);
    }
}
