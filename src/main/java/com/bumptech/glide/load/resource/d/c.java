/*
 * Decodes a j source into a b resource whose a holds either a gif resource or a bitmap resource,
 * trying the gif path first. The public a(j, int, int) takes a byte array from pool for the whole
 * decode. When the source has a stream, that stream is wrapped through g, classified by f,
 * rewound, and offered to the gif decoder d before the bitmap decoder c. Without a stream, only c
 * is tried. a() joins the gif and bitmap decoder ids and caches the result in h.
 */
package com.bumptech.glide.load.resource.d;

import com.bumptech.glide.load.b.y;
import com.bumptech.glide.load.c.j;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

public class c implements com.bumptech.glide.load.e {
    private static final e a_3 = new e();
    private static final d b = new d();

    private final com.bumptech.glide.load.e c;
    private final com.bumptech.glide.load.e d;
    private final com.bumptech.glide.load.b.a.e e;
    private final e f;
    private final d g;
    private String h;

    @Override
    public y a(Object source, int width, int height) throws IOException {
        return a((j) source, width, height);
    }

    public c(com.bumptech.glide.load.e bitmapDecoder,
             com.bumptech.glide.load.e gifDecoder,
             com.bumptech.glide.load.b.a.e bitmapPool) {
        // The public constructor supplies the shared static header parser and stream factory,
        // while the package-private one lets other instances be passed in.
        this(bitmapDecoder, gifDecoder, bitmapPool, a_3, b);
    }

    c(com.bumptech.glide.load.e bitmapDecoder,
      com.bumptech.glide.load.e gifDecoder,
      com.bumptech.glide.load.b.a.e bitmapPool,
      e headerParser,
      d streamFactory) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = headerParser;
        this.g = streamFactory;
    }

    public y a(j source, int width, int height) throws IOException {
        com.bumptech.glide.i.a pool = com.bumptech.glide.i.a.a();
        byte[] tempBytes = pool.b();
        a wrapper = null;
        try {
            wrapper = a(source, width, height, tempBytes);
        } finally {
            // Runs in finally, so the array is always passed back to pool.a, even when decoding
            // throws.
            pool.a(tempBytes);
        }
        // Null when neither decoder produced a result, so callers must handle a missing resource.
        return wrapper != null ? new b(wrapper) : null;
    }

    private a a(j source, int width, int height, byte[] bytes)
            throws IOException {
        // A source with a stream goes through header detection; otherwise only the bitmap decoder
        // is tried, with the source unchanged.
        if (source.a() != null) {
            return b(source, width, height, bytes);
        } else {
            return b(source, width, height);
        }
    }

    private a b(j source, int width, int height, byte[] bytes) throws IOException {
        InputStream bis = g.a(source.a(), bytes);
        // The mark lets reset rewind to the first byte after the header is read, so the chosen
        // decoder sees the whole input; reading more than 2048 bytes before reset can make reset
        // fail.
        bis.mark(2048);

        final ImageHeaderParser.ImageType type = f.a(bis);
        bis.reset();

        a result = null;
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = a(bis, width, height);
        }
        // Decoding the gif failed or the input isn't a gif.
        if (result == null) {
            // The bitmap decoder gets a new j built from the rewound wrapped stream plus the
            // source's b() value, not the original stream.
            result = b(new j(bis, source.b()), width, height);
        }
        return result;
    }

    private a a(InputStream is, int width, int height) throws IOException {
        a result = null;
        final y gif =
                d.a(is, width, height);
        if (gif != null) {
            final com.bumptech.glide.load.resource.c.b drawable = (com.bumptech.glide.load.resource.c.b) gif.b();
            if (drawable.e() > 1) {
                // More than one frame: keep the gif resource.
                result = new a(null, gif);
            } else {
                // A single frame is kept as a bitmap resource.
                final com.bumptech.glide.load.resource.bitmap.c bitmap =
                        new com.bumptech.glide.load.resource.bitmap.c(drawable.b(), e);
                result = new a(bitmap, null);
            }
        }
        return result;
    }

    private a b(j source, int width, int height) throws IOException {
        a result = null;
        y bitmapResource =
                c.a(source, width, height);
        if (bitmapResource != null) {
            result = new a(bitmapResource, null);
        }
        return result;
    }

    @Override
    public String a() {
        // Built on the first call; later calls return the cached string.
        if (h == null) {
            h = d.a() + c.a();
        }
        return h;
    }
}
