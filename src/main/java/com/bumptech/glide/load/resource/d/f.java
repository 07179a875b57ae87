package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.b.y;

import java.io.OutputStream;

/**
 * An encoder for {@link b} resources that encodes the wrapped gif resource with the first
 * encoder when it is present, and otherwise the wrapped bitmap resource with the second.
 */
public class f implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f a;
    private final com.bumptech.glide.load.f b;
    private String c;

    @Override
    public boolean a(Object resource, OutputStream os) {
        return a((y) resource, os);
    }

    /**
     * @param gifEncoder    Encoder to use for encoding GIFs
     */
    public f(com.bumptech.glide.load.f gifEncoder,
             com.bumptech.glide.load.f bitmapEncoder) {
        this.a = gifEncoder;
        this.b = bitmapEncoder;
    }

    /**
     * Only one encoder runs. The gif encoder is used when a gif resource is present; otherwise the
     * bitmap encoder gets data.c(). The result is whatever that encoder returns.
     */
    public boolean a(y resource, OutputStream os) {
        a data = (a) resource.b();
        y gifResource = data.b();
        boolean encoded = false;
        if (gifResource != null) {
            encoded = a.a(gifResource, os);
        } else {
            encoded = b.a(data.c(), os);
        }
        return encoded;
    }

    @Override
    public String a() {
        // Built on first call and cached: the gif encoder's id then the bitmap encoder's id.
        if (c == null) {
            c = a.a() + b.a();
        }
        return c;
    }
}
