/*
 * Declares a final class with no members, so it holds no state.
 */
package com.caldario.listener;

public final class EmptyHolder
{
}
