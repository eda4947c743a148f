/*
 * Lets a caller reach card views by position, along with their base elevation.
 */
package com.dalritix.dalritix.adapter;

import androidx.cardview.widget.CardView;

public interface CardAdapter
{
    int MAX_ELEVATION_FACTOR = 8;

    int getCount();
    float getBaseElevation();

    CardView getCardViewAt(int position);
}
