package com.dortanor.base.imageloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * @Package: com.dortanor.base.imageloader
 * @ClassName: {@link GlideOptions}
 * @Description: Glide 默认请求选项, the type GlideRequests stores its defaults as
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
