package com.mivorio.dev703525.app778004;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // Prefers full 32-bit ARGB decoding over smaller lower-quality bitmap formats.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
