package org.teltelio.net.randomentitynames;

/** The jobs on NeoForge: EntityJoinLevelEvent names mobs, RenderNameTagEvent limits the tags. */
class RandomEntityNamesNeoForgeTest extends NameJobs {
    @Override
    String loaderLine() {
        return "Random Entity Names (NeoForge 1.21.1) loaded";
    }

    @Override
    boolean managedTagShowsWithoutPlayer() {
        return true;
    }
}
