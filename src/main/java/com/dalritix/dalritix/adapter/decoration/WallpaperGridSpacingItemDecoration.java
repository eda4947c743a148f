package com.dalritix.dalritix.adapter.decoration;

/**
 * The wallpaper grids' spacing: the same equal-gap grid, spacing given in px.
 */
public class WallpaperGridSpacingItemDecoration extends GridSpacingItemDecoration {
    public WallpaperGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
