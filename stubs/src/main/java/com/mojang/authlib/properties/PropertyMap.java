/* Stand-in for Mojang's authlib profile properties (skin textures and the like). */
package com.mojang.authlib.properties;

import java.util.HashMap;

public class PropertyMap extends HashMap<String, String> {
}
