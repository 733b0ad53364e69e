package org.teltelio.net.betternetherportals.portal;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Portal axes as vanilla's upright portal code expects them: X or Z. */
public final class PortalAxes {
    private PortalAxes() {}

    /** Y (a floor portal) becomes X; X and Z stay. */
    public static Direction.Axis sanitize(Direction.Axis axis) {
        return axis == Direction.Axis.Y ? Direction.Axis.X : axis;
    }

    /** The state's portal axis, sanitized; X when the state has none. */
    public static Direction.Axis getSupportedPortalAxis(BlockState state) {
        return sanitize(state.getOptionalValue(NetherPortalBlock.AXIS).orElse(Direction.Axis.X));
    }
}
