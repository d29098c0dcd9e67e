// expeditioncore stand-in.
package com.mivolia.expeditioncore.boss.render;

import software.bernie.geckolib.animatable.GeoEntity;

public interface GeoBossEntity extends GeoEntity {}
