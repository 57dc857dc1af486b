/*
 * A bind: an LWJGL key code and the commands tied to it. The constructor copies the command list,
 * so the entry never shares the caller's list, and copy() gives an independent duplicate.
 */
package com.github.norlarel.binder.data;

import java.util.ArrayList;
import java.util.List;

public class BindEntry {
    public int          key;
    public List<String> commands = new ArrayList<String>();

    public BindEntry() {}

    public BindEntry(int key, List<String> commands) {
        this.key      = key;
        this.commands = new ArrayList<String>(commands);
    }

    public BindEntry copy() {
        return new BindEntry(key, commands);
    }
}
