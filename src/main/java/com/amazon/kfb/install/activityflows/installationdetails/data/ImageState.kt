/*
 * Lists the three states of a category's image as shown in the list.
 */
package com.amazon.kfb.install.activityflows.installationdetails.data

enum class ImageState {
    NO_IMAGE,
    NEED_UPDATE,
    UPDATED
}
