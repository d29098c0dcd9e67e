// GeckoLib stand-in.
package software.bernie.geckolib.animation;

import java.util.*;

public final class RawAnimation {
    /**
     * Loop types are plain strings here, not GeckoLib's Animation.LoopType values.
     */
    public record Stage(String animationName, String loopType) {}
    private final List<Stage> animationList = new ArrayList<>();
    public static RawAnimation begin() { return new RawAnimation(); }

    private RawAnimation then(String animationName, String loopType) {
        animationList.add(new Stage(animationName, loopType));
        return this;
    }

    public RawAnimation thenPlay(String animationName) { return then(animationName, "play_once"); }
    public RawAnimation thenLoop(String animationName) { return then(animationName, "loop"); }
    public RawAnimation thenPlayAndHold(String animationName) { return then(animationName, "hold_on_last_frame"); }
    public List<Stage> getAnimationStages() { return animationList; }
}
