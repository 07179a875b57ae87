/*
 * States of an ImageViewTouch gesture, checked by the touch, gesture and animation code.
 */
package com.mireno.world;

enum TouchState {
	NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
