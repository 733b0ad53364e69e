package org.teltelio.net.randomentitynames;

/** The jobs on Fabric: ENTITY_LOAD names mobs, the renderer mixin limits the tags. */
class RandomEntityNamesTest extends NameJobs {
    @Override
    String loaderLine() {
        return "Random Entity Names (Fabric 1.21.1) loaded";
    }

    @Override
    boolean managedTagShowsWithoutPlayer() {
        return false;
    }
}
