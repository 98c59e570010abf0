/*
 * Empty marker interface, implemented by several box menu actions.
 */
package com.obterio.armory.action;

public interface IVPDynamicAction {
}
