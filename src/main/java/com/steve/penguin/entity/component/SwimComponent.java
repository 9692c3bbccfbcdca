package com.steve.penguin.entity.component;

import com.badlogic.ashley.core.Component;

/**
 * Marks the entities that SwimmingSystem moves through the water.
 */
public final class SwimComponent implements Component {
}
