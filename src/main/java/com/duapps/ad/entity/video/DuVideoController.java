package com.duapps.ad.entity.video;

/**
 * Controls the video of an ad that has one.
 */
public interface DuVideoController {
}
