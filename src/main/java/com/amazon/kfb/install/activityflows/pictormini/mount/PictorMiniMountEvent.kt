/*
 * One-shot outcomes the mount view model sends to its activity.
 */
package com.amazon.kfb.install.activityflows.pictormini.mount

sealed class PictorMiniMountEvent {

    data object MountTypeCompleted : PictorMiniMountEvent()

    data object GoToInstallationGuide : PictorMiniMountEvent()
}
