package com.dalritix.dalritix.util.network.model;

/** A story shown in the photo viewer (the viewer keeps one field of this type and sets none of it). */
public class TimelineItem {
}
