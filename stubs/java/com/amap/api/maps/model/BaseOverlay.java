// Stand-in for the AMap map SDK's BaseOverlay (a renderer's model class): anything drawn on the map; remove() takes
// it off the map it was added to.
package com.amap.api.maps.model;

import java.util.List;

public abstract class BaseOverlay {

    private final List<BaseOverlay> owner;

    protected BaseOverlay(List<BaseOverlay> owner) {
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
