/*
 * Stand-in for the chat SDK's message content base type (RongCloud IMLib); the kinds of content
 * are in io.rong.message.
 */
package io.rong.imlib.model;

public abstract class MessageContent {
}
