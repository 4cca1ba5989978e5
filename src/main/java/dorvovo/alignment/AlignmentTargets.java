/*
 * Saved map from a string key to an AlignmentMath.Summary, kept under the name
 * dorvovo_alignment_targets in level data storage. A key is written once, and only the first
 * summary given for it is kept.
 */
package dorvovo.alignment;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved alignment targets; each key keeps the first summary generated for it. */
public final class AlignmentTargets extends SavedData {
    private final Map<String,AlignmentMath.Summary> targets=new TreeMap<>();

    public static AlignmentTargets get(ServerLevel level){
        return level.m_7654_().m_129783_().m_8895_().m_164861_(AlignmentTargets::load,AlignmentTargets::new,"dorvovo_alignment_targets");
    }
    /**
     * The first call for a key stores the given summary and marks the data dirty. Later calls
     * return the stored summary, ignore the given one and do not mark the data dirty.
     */
    public AlignmentMath.Summary resolve(String key,AlignmentMath.Summary generated){ return targets.computeIfAbsent(key,k->{m_77762_();return generated;}); }

    public static AlignmentTargets load(CompoundTag tag){
        var data=new AlignmentTargets();
        // Each key holds a compound with a "vector" of aspect amounts, a "count" and a "kinds". A
        // count or kinds below 1 throws, which aborts the whole load.
        for(String key:tag.m_128431_()){var ct=tag.m_128469_(key);var vector=new TreeMap<String,Long>();var vt=ct.m_128469_("vector");for(String aspect:vt.m_128431_())vector.put(aspect,vt.m_128454_(aspect));if(ct.m_128454_("count")<1||ct.m_128451_("kinds")<1)throw new IllegalArgumentException("Corrupt alignment target "+key);data.targets.put(key,new AlignmentMath.Summary(vector,ct.m_128454_("count"),ct.m_128451_("kinds")));}
        return data;
    }
    /**
     * Writes the same shape that load reads back.
     */
    @Override public CompoundTag m_7176_(CompoundTag tag){targets.forEach((key,s)->{var ct=new CompoundTag();var vt=new CompoundTag();s.vector().forEach(vt::m_128356_);ct.m_128365_("vector",vt);ct.m_128356_("count",s.count());ct.m_128405_("kinds",s.kinds());tag.m_128365_(key,ct);});return tag;}
}
