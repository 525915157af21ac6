/*
 * Wraps each named component's factory so that its creation runs between
 * ComponentTrace.beginSection and endSection, and leaves unnamed components unchanged.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import components.Component;
import components.ComponentProcessor;

import java.util.ArrayList;
import java.util.List;

/** Wraps the factory of every named component so that its creation runs inside a trace section. */
public class TracingComponentRegistrar implements ComponentProcessor {
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> result = new ArrayList<>();
    for (Component<?> component : registrar.getComponents()) {
      String name = component.getName();
      if (name != null) {
        // Keeps the unwrapped component, because the loop variable is reassigned and the lambda
        // must call the old factory.
        Component<?> original = component;
        component =
            component.withFactory(
                (container) -> {
                  try {
                    ComponentTrace.beginSection(name);
                    return original.getFactory().create(container);
                  } finally {
                    ComponentTrace.endSection();
                  }
                });
      }
      result.add(component);
    }
    return result;
  }
}
