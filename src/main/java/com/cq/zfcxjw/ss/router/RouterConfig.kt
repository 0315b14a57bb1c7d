/*
 * Route path constants grouped by host. Some paths carry the host prefix and others do not.
 */
package com.cq.zfcxjw.ss.router

object RouterConfig {
    object Message {

        /*Message Host Name*/
        const val HOST_NAME = "message"

        /*Message Paths*/
        const val PATH_INDEX = "$HOST_NAME/index"
        /**
         * Resolves to message/type.
         */
        const val PATH_TYPE = "$HOST_NAME/type"
        /**
         * Has no HOST_NAME prefix, unlike PATH_INDEX.
         */
        const val PATH_EVENT_PUBLISH = "event/publish"
        const val PATH_EVENT_LIST = "event/list"
    }

    object Home{

        /*Home Host Name*/
        const val HOST_NAME = "home"

        /*Home Paths*/
        const val PATH_INDEX = "$HOST_NAME/index"
        const val PATH_PROJECT_LOCATION = "project/location"
        /**
         * Builds on the path above, giving project/location/edit.
         */
        const val PATH_PROJECT_LOCATION_EDIT = "$PATH_PROJECT_LOCATION/edit"
    }

    object User {

        /*User Host Name*/
        const val HOST_NAME = "user"

        /*User Paths*/
        const val PATH_INDEX = "$HOST_NAME/index"
    }
}
