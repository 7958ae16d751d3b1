package com.pelranor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelranor.common.GameTestCase;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * INI config files read from the app assets (agent.txt, as the game reads it) and from files.
 */
public class PokerConfTest extends GameTestCase {
    /**
     * Writes the text as UTF-8, replacing any earlier file. The returned path is what the config
     * reader caches by.
     */
    private String write(String name, String text) throws IOException {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file.getPath();
    }

    @Test
    public void gameReadsAgentConfigFromAssets() {
        // The launch already read and cached agent.txt: read it again from the APK.
        PokerConf.ClearConfInfo("agent.txt");
        // Section names match ignoring case, so "Agent_Info" finds the "agent_info" section.
        assertEquals("wx", PokerConf.AssetsGetValueStr(activity, "WX_APPID", "agent.txt", "Agent_Info", "none"));
        assertEquals(1, PokerConf.AssetsGetValueInt(activity, "guest_enabled", "agent.txt", "agent_info", "5"));
        assertEquals(0, PokerConf.AssetsGetValueInt(activity, "agent_id", "agent.txt", null, "9"));
        assertEquals("agent_info", PokerConf.AssetsGetAllSectionInfo(activity, "agent.txt").get(0).name);
        // A missing asset file yields the default.
        assertEquals("none", PokerConf.AssetsGetValueStr(activity, "wx_appid", "missing.txt", null, "none"));
    }

    @Test
    public void fileSectionsCommentsBomAndCase() throws IOException {
        // Covers a leading BOM, a "#" comment line, spaces around key and value, a line without
        // "=", an empty value, and a value that contains "=".
        String path = write("rules.ini", "\uFEFF[One]\n# hidden=1\n name = alpha \nno equals sign\nnum=42\nf=2.5\nempty=\n"
                + "[Two]\nname=beta\nonly=two\nurl=a=b\n");
        // With no section given, the first section holding the key wins: "alpha" from One, not
        // "beta" from Two. Key case does not matter.
        assertEquals("alpha", PokerConf.GetValueStr("NAME", path));
        assertEquals("alpha", PokerConf.GetValueStr("name", path, "one"));
        assertEquals("beta", PokerConf.GetValueStr("name", path, "TWO"));
        assertEquals("two", PokerConf.GetValueStr("only", path));
        // A named section limits the lookup, so "only", which exists just in Two, falls back to
        // the default.
        assertEquals("d", PokerConf.GetValueStr("only", path, "One", "d"));
        assertEquals("d", PokerConf.GetValueStr("# hidden", path, null, "d"));
        // Lines split at the first "=" only.
        assertEquals("a=b", PokerConf.GetValueStr("url", path));
        assertEquals(42, PokerConf.GetValueInt("num", path));
        // An empty value reads as 0, not as the default.
        assertEquals(0, PokerConf.GetValueInt("empty", path, null, "7"));
        assertEquals(2.5f, PokerConf.GetValueFloat("f", path), 0f);
        assertEquals(3, PokerConf.GetValueInt("none", path, "Two", "3"));
        List<ConfSection> sections = PokerConf.GetAllSectionInfo(path);
        assertEquals(2, sections.size());
        assertEquals("One", sections.get(0).name);
        // One keeps 4 entries (name, num, f, empty). The comment line and the line without "=" are
        // dropped.
        assertEquals(4, sections.get(0).entries.size());
        // An unreadable path yields the default.
        assertEquals("def", PokerConf.GetValueStr("name", path + ".missing", null, "def"));
    }

    @Test
    public void keyBeforeAnySectionMakesTheFileUnreadable() throws IOException {
        // A key before any section makes the whole file fail. Lookups return the default and the
        // section list is null.
        String path = write("orphan.ini", "orphan=1\n[s]\nk=v\n");
        assertEquals("def", PokerConf.GetValueStr("k", path, null, "def"));
        assertNull(PokerConf.GetAllSectionInfo(path));
        // Nothing was cached: the repaired file is read at once.
        write("orphan.ini", "[s]\nk=v\n");
        assertEquals("v", PokerConf.GetValueStr("k", path, null, "def"));
    }

    @Test
    public void editsAreSeenOnlyAfterTheCacheIsCleared() throws IOException {
        String p = write("p.ini", "[s]\nk=old\n");
        String q = write("q.ini", "[s]\nk=old\n");
        assertEquals("old", PokerConf.GetValueStr("k", p));
        assertEquals("old", PokerConf.GetValueStr("k", q));
        write("p.ini", "[s]\nk=new\n");
        write("q.ini", "[s]\nk=new\n");
        // Values are cached per path, so file edits are ignored until the cache entry is cleared.
        assertEquals("old", PokerConf.GetValueStr("k", p));

        // Clearing matches the path ignoring case. Clearing q leaves p's cached values in place.
        PokerConf.ClearConfInfo(q.toUpperCase());
        assertEquals("new", PokerConf.GetValueStr("k", q));
        assertEquals("old", PokerConf.GetValueStr("k", p));

        PokerConf.ClearAllConfInfo();
        assertEquals("new", PokerConf.GetValueStr("k", p));
    }
}
