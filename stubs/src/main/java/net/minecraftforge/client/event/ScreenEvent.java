// Stand-in for Forge 1.20.1: a mouse press on an open screen, in GUI coordinates.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    public static class MouseButtonPressed extends ScreenEvent {
        private final double mouseX;
        private final double mouseY;

        /**
         * Takes only the position, unlike Forge, whose event also carries the screen and mouse
         * button.
         */
        protected MouseButtonPressed(double mouseX, double mouseY) {
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public double getMouseX() {
            return mouseX;
        }

        public double getMouseY() {
            return mouseY;
        }

        public static class Pre extends MouseButtonPressed {
            public Pre(double mouseX, double mouseY) {
                super(mouseX, mouseY);
            }
        }
    }
}
