// Stand-in for XRichText (sendtion), not the real library: the shrunk audio item of a rich text,
// its file path (a()/a(String)), name (b(String)) and duration in ms (a(long)).
package com.sendtion.xrichtext;

public class a_2 {
    private String path;
    private String name;
    private long duration;

    public String a() {
        return path;
    }

    public void a(String path) {
        this.path = path;
    }

    public void b(String name) {
        this.name = name;
    }

    public void a(long duration) {
        this.duration = duration;
    }

    String name() {
        return name;
    }

    long duration() {
        return duration;
    }
}
