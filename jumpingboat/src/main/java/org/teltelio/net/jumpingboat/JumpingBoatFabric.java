/*
 * Fabric entry point; on mod initialization it delegates all setup to JumpingBoat.init.
 */
package org.teltelio.net.jumpingboat;

import net.fabricmc.api.ModInitializer;

public final class JumpingBoatFabric implements ModInitializer {

    @Override
    public void onInitialize() {
    	JumpingBoat.init();
    }

    
}
