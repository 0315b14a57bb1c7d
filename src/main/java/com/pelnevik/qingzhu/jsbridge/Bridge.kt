package com.pelnevik.qingzhu.jsbridge

/**
 * The handlers that pages can call, by name. Registering a name again replaces its handler;
 * values that are not BridgeHandlers are skipped.
 */
class Bridge private constructor() {
    private val handlers = HashMap<String, BridgeHandler>()

    fun registerHandler(map: Map<String, Any>) {
        map.forEach { (name, handler) ->
            if (handler is BridgeHandler) {
                handlers[name] = handler
            }
        }
    }

    fun getHandler(name: String?): BridgeHandler? = handlers[name]

    companion object {
        private val instance = Bridge()

        @JvmStatic
        fun getInstance() = instance
    }
}
