package com.dortanor.base.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * @Package: com.dortanor.base.imageloader
 * @ClassName: {@link GlideApp}
 * @Description: Glide 入口, giving the app's {@link GlideRequests}
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * The manager follows the lifecycle of the activity or fragment the context belongs to, or the
     * application's for other contexts. GeneratedAppGlideModuleImpl makes every manager a
     * GlideRequests.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
