// Stand-in for the game's own activity, which Home starts once the first world is imported. The
// game is not part of this app; this empty screen only takes its place.
package com.mojang.minecraftpe;

import android.app.Activity;

public class MainActivity extends Activity {
}
