/*
 * Reads INI-style configuration text, either from a filesystem path or from the app's assets, into
 * ConfFileInfo objects and answers key lookups from them. Every getter funnels into
 * GetConfFileInfo, which returns a parsed file from the static cache or parses and caches it on
 * first use, and then into GetValueStrFromConfFileInfo for the search. The Int and Float variants
 * parse the string found there. Cached files stay until ClearConfInfo or ClearAllConfInfo drops
 * them, so later edits to a file are seen only after clearing it.
 */
package com.pelranor.config;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PokerConf {
    public final static String TAG = PokerConf.class.getSimpleName() + " ";

    /**
     * Searches every section, and a missing key falls back to "0" and so yields 0.
     */
    public static int GetValueInt(String key, String path) {
        return GetValueInt(key, path, null, "0");
    }

    public static int GetValueInt(String key, String path, String name) {
        return GetValueInt(key, path, name, "0");
    }

    /**
     * An empty string maps to 0, so a line "key=" gives 0 rather than the default. Any other text
     * must be a valid int or Integer.parseInt throws NumberFormatException: "12" gives 12 but
     * "1.5" throws.
     */
    public static int GetValueInt(String key, String path, String name, String def) {
        String strTmp = GetValueStr(key, path, name, def);
        if (strTmp.length() == 0) {
            return 0;
        } else {
            return Integer.parseInt(strTmp);
        }
    }

    /**
     * Same lookup as GetValueInt, but the path names a file inside the app's assets, read through
     * the given context.
     */
    public static int AssetsGetValueInt(Context context, String key, String path) {
        return AssetsGetValueInt(context, key, path, null, "0");
    }

    public static int AssetsGetValueInt(Context context, String key, String path, String name) {
        return AssetsGetValueInt(context, key, path, name, "0");
    }

    /**
     * Follows the same empty-to-0 rule and NumberFormatException behaviour as the filesystem
     * version.
     */
    public static int AssetsGetValueInt(Context context, String key, String path, String name, String def) {
        String strTmp = AssetsGetValueStr(context, key, path, name, def);
        if (strTmp.length() == 0) {
            return 0;
        } else {
            return Integer.parseInt(strTmp);
        }
    }


    public static float GetValueFloat(String key, String path) {
        return GetValueFloat(key, path, null, "0");
    }

    public static float GetValueFloat(String key, String path, String name) {
        return GetValueFloat(key, path, name, "0");
    }

    /**
     * Empty text maps to 0f; otherwise Float.parseFloat decides, so "2.5" gives 2.5f and "abc"
     * throws NumberFormatException.
     */
    public static float GetValueFloat(String key, String path, String name, String def) {
        String strTmp = GetValueStr(key, path, name, def);

        if (strTmp.length() == 0) {
            return 0f;
        } else {
            return Float.parseFloat(strTmp);
        }
    }

    public static float AssetsGetValueFloat(Context context, String key, String path) {
        return AssetsGetValueFloat(context, key, path, null, "0");
    }

    public static float AssetsGetValueFloat(Context context, String key, String path, String name) {
        return AssetsGetValueFloat(context, key, path, name, "0");
    }

    public static float AssetsGetValueFloat(Context context, String key, String path, String name, String def) {
        String strTmp = AssetsGetValueStr(context, key, path, name, def);

        if (strTmp.length() == 0) {
            return 0f;
        } else {
            return Float.parseFloat(strTmp);
        }
    }

    /**
     * String lookups default to the empty string when the file cannot be read or the key is
     * absent.
     */
    public static String GetValueStr(String key, String path) {
        return GetValueStr(key, path, null, "");
    }

    public static String GetValueStr(String key, String path, String name) {
        return GetValueStr(key, path, name, "");
    }

    /**
     * A null context makes GetConfFileInfo treat path as a filesystem path. The def value covers
     * both an unreadable file and a missing key.
     */
    public static String GetValueStr(String key, String path, String name, String def) {
        ConfFileInfo confFileInfo = GetConfFileInfo(path, null);
        if (confFileInfo == null) {
            return def;
        }
        return GetValueStrFromConfFileInfo(confFileInfo, key, name, def);
    }

    public static String AssetsGetValueStr(Context context, String key, String path) {
        return AssetsGetValueStr(context, key, path, null, "");
    }

    public static String AssetsGetValueStr(Context context, String key, String path, String name) {
        return AssetsGetValueStr(context, key, path, name, "");
    }

    /**
     * Passing the context switches GetConfFileInfo to asset loading. The cache is checked by path
     * alone first, so an asset and a filesystem file with the same path string share one cache
     * entry.
     */
    public static String AssetsGetValueStr(Context context, String key, String path, String name, String def) {
        ConfFileInfo confFileInfo = GetConfFileInfo(path, context);
        if (confFileInfo == null) {
            return def;
        }
        return GetValueStrFromConfFileInfo(confFileInfo, key, name, def);
    }

    /**
     * Scans sections in file order and returns the first entry whose key equals key, ignoring
     * case. A null or empty name searches every section, so a key present in two sections resolves
     * to the earlier one. Otherwise only sections whose name matches ignoring case are searched,
     * including several sections sharing that name. Returns def only when no entry matches; a
     * matching entry with an empty value returns "".
     */
    public static String GetValueStrFromConfFileInfo(ConfFileInfo confFileInfo, String key, String name, String def) {
        String strTmp = "";
        int i;
        int j;

        for (j = 0; j < confFileInfo.sections.size(); j++) {
            // The empty branch skips a section whose name does not match the requested one.
            if (name != null && name.length() > 0 && !confFileInfo.sections.get(j).name.equalsIgnoreCase(name)) {

            } else {
                ConfSection confSection = confFileInfo.sections.get(j);
                for (i = 0; i < confSection.entries.size(); i++) {
                    if (confSection.entries.get(i).key.equalsIgnoreCase(key)) {
                        strTmp = confSection.entries.get(i).value;
                        return strTmp;
                    }
                }
            }
        }

        strTmp = def;
        return strTmp;
    }

    /**
     * Cache of parsed files, searched linearly by path ignoring case. Entries are added only after
     * a file parses completely and stay until cleared.
     */
    public static List<ConfFileInfo> m_vcConfFileInfoDef = new ArrayList<ConfFileInfo>();

    /**
     * Returns the cached file for path when one exists, otherwise reads and parses it. Returns
     * null when the filesystem file does not exist, when a line appears before the first section
     * header, or on an IOException. None of these cases is cached, so the next call tries to read
     * the file again.
     */
    public static ConfFileInfo GetConfFileInfo(String path, Context context) {
        ConfFileInfo confFileInfo = null;
        for (int i = 0; i < m_vcConfFileInfoDef.size(); i++) {
            if (m_vcConfFileInfoDef.get(i).path.equalsIgnoreCase(path)) {
                confFileInfo = m_vcConfFileInfoDef.get(i);
                break;
            }
        }
        if (confFileInfo != null) {
            return confFileInfo;
        }

        int j;
        BufferedReader br = null;
        InputStream is = null;
        InputStreamReader isr = null;

        try {
            if (context == null) {
                File ft = new File(path);
                //创建一个文件对象(绝对路径)
                if (!ft.exists()) {
                    //是否存在,如果不存在则跳出
                    Log.d(TAG, "PokerConf  readconf context==null file no found  " + path);
                    return null;
                }
                br = new BufferedReader(new FileReader(ft));
            } else {
                is = context.getAssets().open(path);
                if (is == null) {
                    Log.d(TAG, "PokerConf context readconf from assets return null----" + path);
                    return null;
                }
                isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                Log.d(TAG, "PokerConf context readconf from assets  " + path);
            }

            confFileInfo = new ConfFileInfo();
            confFileInfo.path = path;
            confFileInfo.sections = new ArrayList<ConfSection>();
            String str = null;
            char[] array = null;

            int lineNum = 0;
            while ((str = br.readLine()) != null) {

                //去掉字符串前后的回车换行符
                str = str.trim();
                // Strip a UTF-8 byte order mark from the first line
                if (lineNum == 0 && str.length() > 0) {
                    array = str.substring(0, 1).trim().toCharArray();
                    if ((int) array[0] == 65279) {
                        str = str.substring(1);
                    }
                }
                // lineNum counts every line read, blank ones included, so the mark check only ever
                // looks at the physical first line.
                lineNum++;

                //去除注释行
                if (str.length() == 0 || str.indexOf("#") == 0) {
                    // Only a # at the very start, after trimming, marks a comment. A # later in a
                    // line stays part of the key or value, so "a=1 #x" has the value "1 #x".
                    continue;
                }

                //找到配置区段
                if (str.indexOf("[") == 0 && (str.indexOf("]") > 0)) {
                    ConfSection confSection = new ConfSection();
                    // The name is the text between the first [ and the first ], so "[game] extra"
                    // names the section game and ignores the rest. A line starting with [ but
                    // lacking ] is handled as an entry line instead.
                    confSection.name = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
                    confSection.entries = new ArrayList<ConfEntry>();
                    confFileInfo.sections.add(confSection);
                } else {
                    // Entries always attach to the latest section, so any non-header line before
                    // the first header, even one without =, aborts the whole parse with null.
                    if (confFileInfo.sections.size() == 0) {
                        Log.d(TAG, "no find section return null-" + str);
                        return null;
                    }

                    //找到配置项
                    ConfEntry confEntry = new ConfEntry();
                    // A line with no = is skipped. Only the first = splits, so "a=b=c" yields key a
                    // and value b=c.
                    j = str.indexOf("=");
                    if (j < 0) {
                        continue;
                    }
                    // Key and value are trimmed separately, so "size = 10" stores the key size and
                    // the value 10.
                    confEntry.key = str.substring(0, j).trim();
                    confEntry.value = str.substring(j + 1).trim();
                    // Duplicate keys in one section are all kept, but lookups return only the
                    // first.
                    confFileInfo.sections.get(confFileInfo.sections.size() - 1).entries.add(confEntry);
                }
            }
            //把读到的信息添加到列表中
            m_vcConfFileInfoDef.add(confFileInfo);
            // Each reader is closed and set to null so that the finally block skips closing it a
            // second time.
            br.close();
            br = null;
            if (isr != null) {
                isr.close();
                isr = null;
            }
            if (is != null) {
                is.close();
                is = null;
            }
        } catch (IOException e) {
            Log.d(TAG, "PokerConf" + "  readconf IOException hk: " + e.getMessage());
            e.printStackTrace();
            // The partly built file is discarded. The finally block still runs and closes
            // whichever readers were opened.
            return null;
        } finally {
            try {
                if (br != null) br.close();
                if (isr != null) isr.close();
                if (is != null) is.close();
            } catch (IOException e1) {
            }
        }
        return confFileInfo;
    }

    /**
     * Empties the whole cache, so every file is read again on its next lookup.
     */
    public static void ClearAllConfInfo() {
        ClearConfInfo(null);
    }

    /**
     * A null path clears everything. Otherwise the first cached entry matching path ignoring case
     * is removed, and a path that is not cached leaves the list unchanged.
     */
    public static void ClearConfInfo(String path) {
        if (path == null) {
            m_vcConfFileInfoDef.clear();
        } else {
            for (int i = 0; i < m_vcConfFileInfoDef.size(); i++) {
                if (m_vcConfFileInfoDef.get(i).path.equalsIgnoreCase(path)) {
                    m_vcConfFileInfoDef.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Returns the cached section list itself, not a copy, so changes to it alter what later
     * lookups see. Returns null when the file cannot be read or parsed.
     */
    public static List<ConfSection> GetAllSectionInfo(String path) {
        ConfFileInfo confFileInfo;
        confFileInfo = GetConfFileInfo(path, null);
        if (confFileInfo == null) {
            return null;

        } else return confFileInfo.sections;


    }

    /**
     * Asset counterpart of GetAllSectionInfo, with the same shared list and the same null result.
     */
    public static List<ConfSection> AssetsGetAllSectionInfo(Context mContext, String path) {

        ConfFileInfo confFileInfo;
        confFileInfo = GetConfFileInfo(path, mContext);
        if (confFileInfo == null) {
            return null;

        } else return confFileInfo.sections;


    }


}
