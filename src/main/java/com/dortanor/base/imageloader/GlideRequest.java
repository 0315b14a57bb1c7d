/*
 * A RequestBuilder subclass for one transcode type. Its package-private constructor passes the
 * Glide instance, request manager, transcode class and context unchanged to RequestBuilder, so
 * only code in this package can create one.
 */
package com.dortanor.base.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * @Package: com.dortanor.base.imageloader
 * @ClassName: {@link GlideRequest}
 * @Description: Glide request, made by {@link GlideRequests#as(Class)}
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
