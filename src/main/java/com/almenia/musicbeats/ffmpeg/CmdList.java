package com.almenia.musicbeats.ffmpeg;

import java.util.ArrayList;

/** An ffmpeg command line, one argument per entry, starting with "ffmpeg". */
public class CmdList extends ArrayList<String> {
}
