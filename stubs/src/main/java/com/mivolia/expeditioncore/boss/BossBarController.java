// expeditioncore stand-in.
package com.mivolia.expeditioncore.boss;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;

public class BossBarController {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;
    public BossBarController(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {}
    public void addPlayer(ServerPlayer player) { players.add(player); }
    public void removePlayer(ServerPlayer player) { players.remove(player); }
    public void removeAllPlayers() { players.clear(); }
    public Set<ServerPlayer> getPlayers() { return Set.copyOf(players); }
    public void setProgress(float progress) {}
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
}
