/*
 * Declares PraiseChangedEvent as an empty class with no fields or methods.
 */
package com.telriria.gamingcommunity.core.data.event;

public class PraiseChangedEvent {
}
