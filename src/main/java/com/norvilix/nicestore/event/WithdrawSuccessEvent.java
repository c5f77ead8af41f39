/*
 * Carries no data; its type alone signals a successful withdrawal.
 */
package com.norvilix.nicestore.event;

public class WithdrawSuccessEvent {
}
