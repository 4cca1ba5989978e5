/*
 * Rewrites the direction data stored in a block entity's tag so it still points the right way
 * after a Create contraption rotates or mirrors the block. `tile` picks the keys for each
 * block-entity class or registry id and hands them to four helpers, one per storage shape: a
 * numeric face index, a face name, a six-bit side mask, or a six-entry per-side byte array. Every
 * helper maps directions through `ArcaneContraptions.direction` and returns whether it changed
 * anything, so the tag is pushed back into the tile only when at least one key was rewritten.
 */
package dorvovo.compat.create;

import com.simibubi.create.content.contraptions.StructureTransform;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.AlembicBlockEntity;
import tc4revival.content.EldritchCrabSpawnerBlockEntity;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.EssentiaReservoirBlockEntity;
import tc4revival.content.EssentiaTubeBlockEntity;
import tc4revival.content.InfusionPillarBlockEntity;

public class ArcaneRotation {
	/**
	 * Several branches can fire for one tile, for example a tube with a GadSupport key. Their
	 * results are OR-ed into `changed` so any single rewrite triggers the reload.
	 */
	public static void tile(BlockEntity tile, StructureTransform transform) {
		CompoundTag tag = tile.m_187482_();
		boolean changed = false;
		ResourceLocation type = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(tile.m_58903_());
		if (tile instanceof EssentiaJarBlockEntity || tile instanceof AlembicBlockEntity
				|| tile instanceof EldritchCrabSpawnerBlockEntity) {
			changed |= face(tag, "facing", transform);
		}
		if (tile instanceof EssentiaReservoirBlockEntity)
			changed |= face(tag, "face", transform);
		if (tile instanceof EssentiaTubeBlockEntity) {
			changed |= face(tag, "side", transform);
			changed |= sides(tag, "open", transform);
			changed |= sides(tag, "choke", transform);
		}
		// GadSupport is checked on every tile whatever its class, so any block entity carrying
		// that numeric key gets it rotated.
		if (tag.m_128425_("GadSupport", Tag.TAG_ANY_NUMERIC))
			changed |= face(tag, "GadSupport", transform);
		if (type != null)
			switch (type.toString()) {
				case "thaumic_tinkerer:mobilizer" -> changed |= namedFace(tag, "Direction", transform);
				case "automagy:vis_reader" -> {
					for (Tag channel : tag.m_128437_("Channels", Tag.TAG_COMPOUND))
						changed |= face((CompoundTag) channel, "Direction", transform);
					// Signals is dropped from the tag but does not set `changed`, so it only
					// reaches the tile if another key was rewritten.
					tag.m_128473_("Signals");
				}
				case "automagy:greedy_chest" -> changed |= mask(tag, "Directions", transform);
				case "dorvovo:machine_aspect_port" -> {
					changed |= mask(tag, "EnabledSides", transform);
					changed |= face(tag, "AbsorptionSide", transform);
				}
				case "witchinggadgets:wall_mirror" -> changed |= face(tag, "facing", transform);
				default -> { }
			}
		// Pillars turn only for rotations about the vertical axis; angles are rounded to quarter
		// turns. For example, -90 degrees rounds to -1, which `floorMod` maps to 3 turns, and
		// orientation 0 then becomes `floorMod(0 - 3, 4)` = 1.
		if (tile instanceof InfusionPillarBlockEntity pillar && transform.rotationAxis == Direction.Axis.Y) {
			int turns = Math.floorMod(Math.round(transform.angle / 90f), 4);
			tag.m_128344_("orientation", (byte) Math.floorMod(pillar.orientation() - turns, 4));
			changed = true;
		}
		// Reloading the edited tag and then marking the tile changed makes the new directions take
		// effect and get saved.
		if (changed) {
			tile.m_142466_(tag);
			tile.m_6596_();
		}
	}
	/**
	 * Reads a direction stored by name; an unknown name leaves the tag untouched.
	 */
	private static boolean namedFace(CompoundTag tag, String key, StructureTransform transform) {
		if (!tag.m_128425_(key, Tag.TAG_STRING)) return false;
		Direction old = Direction.m_122402_(tag.m_128461_(key));
		if (old == null) return false;
		tag.m_128359_(key, ArcaneContraptions.direction(transform, old).m_122433_());
		return true;
	}
	/**
	 * Bit `i` of the mask stands for the direction whose 3D index is `i` (down 0, up 1, north 2,
	 * south 3, west 4, east 5). If the transform sends north to east, mask 5 (down and north)
	 * becomes 1 + 32 = 33.
	 */
	private static boolean mask(CompoundTag tag, String key, StructureTransform transform) {
		if (!tag.m_128425_(key, Tag.TAG_ANY_NUMERIC)) return false;
		int old = tag.m_128451_(key), next = 0;
		for (Direction side : Direction.values())
			if ((old & 1 << side.m_122411_()) != 0)
				next |= 1 << ArcaneContraptions.direction(transform, side).m_122411_();
		tag.m_128405_(key, next);
		return true;
	}
	private static boolean face(CompoundTag tag, String key, StructureTransform transform) {
		if (!tag.m_128425_(key, Tag.TAG_ANY_NUMERIC)) return false;
		int old = tag.m_128451_(key);
		// Values outside 0..5 are not directions, so they are skipped and reported as unchanged.
		if (old < 0 || old > 5) return false;
		int next = ArcaneContraptions.direction(transform, Direction.m_122376_(old)).m_122411_();
		// The rotated index is written back with the tag type it was read with, byte or int.
		if (tag.m_128435_(key) == Tag.TAG_BYTE) tag.m_128344_(key, (byte) next);
		else tag.m_128405_(key, next);
		return true;
	}
	private static boolean sides(CompoundTag tag, String key, StructureTransform transform) {
		byte[] old = tag.m_128463_(key);
		// A missing key or an array of any other length is left alone. Otherwise entry `i` moves
		// to the slot of the direction that `i` rotates into.
		if (old.length != 6) return false;
		byte[] next = new byte[6];
		for (Direction face : Direction.values())
			next[ArcaneContraptions.direction(transform, face).m_122411_()] = old[face.m_122411_()];
		tag.m_128382_(key, next);
		return true;
	}
}
