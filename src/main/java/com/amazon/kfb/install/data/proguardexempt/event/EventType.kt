package com.amazon.kfb.install.data.proguardexempt.event

/**
 * Represents types of events. Used in an Event data can be wrapped to represent a specific event.
 * Meant to represent a "type" of event, not the full event itself.
 * For example, if there are events representing data about Success and Failure Events,
 * this would represent the model of the success event or the model for the error event.
 */
interface EventType
