package com.fennovo.baselibrary.event;

/**
 * Marks a screen that registers on the default EventBus while it is shown.
 */
public interface IEventBus {
}
