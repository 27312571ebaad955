package com.camera.function.main.feedback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes chat messages as a JSON array, the form of both the saved record and the reply
 * data.
 */
final class ChatHistory
{
    // Replies from the server arrive unread, as type 1.
    static List<ChatMessage> fromResponse(String data)
    {
        return parse(data, true);
    }

    static List<ChatMessage> fromRecord(String record)
    {
        return parse(record, false);
    }

    static String toRecord(List<ChatMessage> messages)
    {
        JSONArray array = new JSONArray();
        try
        {
            for (ChatMessage m : messages)
            {
                array.put(new JSONObject().put("timestamp", m.timestamp).put("time", m.time)
                        .put("content", m.content).put("type", m.type).put("read", m.read));
            }
        }
        catch (JSONException e)
        {
        }
        // A JSONException ends the loop; messages already added are still written.
        return array.toString();
    }

    // Text that is not a JSON array gives no messages.
    private static List<ChatMessage> parse(String text, boolean reply)
    {
        // An element that is not an object ends parsing; messages read before it are kept.
        List<ChatMessage> list = new ArrayList<>();
        try
        {
            // Text that is not a JSON array gives an empty list.
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject o = array.getJSONObject(i);
                ChatMessage m = new ChatMessage();
                m.timestamp = o.optLong("timestamp");
                m.time = o.optString("time");
                m.content = o.optString("content");
                // A saved message keeps its own type and read flag. Missing fields give 0, "" and
                // false.
                m.type = reply ? 1 : o.optInt("type");
                m.read = !reply && o.optBoolean("read");
                list.add(m);
            }
        }
        catch (JSONException e)
        {
        }
        return list;
    }
}
