package com.camera.function.main.feedback;

/**
 * One chat line. Type 0 is a message the user sent; any other type is a reply.
 */
final class ChatMessage
{
    /**
     * Every field round-trips through ChatHistory's JSON under its own name.
     */
    long timestamp;
    String time;
    String content;
    int type;
    boolean read;
}
