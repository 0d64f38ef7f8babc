// Stand-in for Multiverse-Core's MultiversePlugin.
package com.onarandombox.MultiverseCore.api;

import com.onarandombox.MultiverseCore.MultiverseCore;

public interface MultiversePlugin {
    MultiverseCore getCore();
}
