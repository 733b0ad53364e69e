/* Stand-in for the game's shield model under its 26.x Mojang name: its plate and handle. */
package net.minecraft.client.model.object.equipment;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.Unit;

public class ShieldModel extends Model<Unit> {
    public ShieldModel() {
        super(new ModelPart(List.of(), Map.of("plate", new ModelPart(List.of(), Map.of()), "handle", new ModelPart(List.of(), Map.of()))), RenderTypes::entitySolid);
    }
}
