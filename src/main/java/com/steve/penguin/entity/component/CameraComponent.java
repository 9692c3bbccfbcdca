package com.steve.penguin.entity.component;

import com.badlogic.ashley.core.Component;

/**
 * Marks the entity that CameraFollowSystem keeps in view.
 */
public final class CameraComponent implements Component {
}
