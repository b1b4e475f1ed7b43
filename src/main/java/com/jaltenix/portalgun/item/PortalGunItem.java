/*
 * Gun item whose uses, whether in the air or on a block, are handled only on the server and only
 * for server players. Both paths go through trigger, which either opens the portal GUI when
 * sneaking or fires a portal, then sets an item cooldown. While that cooldown runs, later triggers
 * are ignored.
 */
package com.jaltenix.portalgun.item;

import com.jaltenix.portalgun.net.PortalNetworking;
import com.jaltenix.portalgun.state.PortalManager;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * The gun. Using it (server-side, with an item cooldown) fires a portal through
 * {@link PortalManager#firePortal}; sneak-using opens the portal gun GUI instead.
 */
public class PortalGunItem extends class_1792 {

    public PortalGunItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Because both branches set a cooldown, any use within 5 ticks of opening the GUI or 8 ticks
     * of a shot returns at the first check.
     */
    private void trigger(class_3222 player) {
        if (player.method_7357().method_7904(this)) return;
        if (player.method_5715()) {
            PortalNetworking.openGui(player);
            // Short cooldown after opening the GUI.
            player.method_7357().method_7906(this, 5);
        } else {
            PortalManager.firePortal(player);
            // Cooldown between shots.
            player.method_7357().method_7906(this, 8);
        }
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The client call only returns a result, so each use fires once, from the server.
        if (!world.field_9236 && user instanceof class_3222 sp) trigger(sp);
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_1657 user = ctx.method_8036();
        // With no player there is nothing to trigger, so this returns a different result than the
        // handled case below.
        if (user == null) return class_1269.field_5811;
        if (!ctx.method_8045().field_9236 && user instanceof class_3222 sp) trigger(sp);
        return class_1269.field_5812;
    }

    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
        // The tooltip is three fixed translation-key lines, each in its own colour, and it does
        // not depend on the stack or world.
        tooltip.add(class_2561.method_43471("item.portalgun.portal_gun.tip1").method_27692(class_124.field_1060));
        tooltip.add(class_2561.method_43471("item.portalgun.portal_gun.tip2").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43471("item.portalgun.portal_gun.tip3").method_27692(class_124.field_1063));
    }
}
