package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.b.y;

/**
 * A resource wrapping a pair of a bitmap resource and a gif resource, either of which may be null.
 */
public class b implements y {
    private final a a;

    @Override
    public Object b() {
        return a();
    }

    /**
     * Rejects a null pair, so a(), the size call and the recycle call below never see null.
     */
    public b(a data) {
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.a = data;
    }

    public a a() {
        return a;
    }

    @Override
    public int c() {
        return a.a();
    }

    /**
     * Recycles whichever wrapped resources are present; if neither is, this does nothing.
     */
    @Override
    public void d() {
        y gifResource = a.b();
        if (gifResource != null) {
            // Either resource may be null; the pair may hold only one of them.
            gifResource.d();
        }
        y bitmapResource = a.c();
        if (bitmapResource != null) {
            bitmapResource.d();
        }
    }
}
